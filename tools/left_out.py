#!/usr/bin/env python3
"""Lists the source files that can't compile yet, for excluded-sources.txt.

usage: left_out.py SRC_DIR OTHER_DIR[:OTHER_DIR...] [FAILED_LIST] > excluded-sources.txt   (RTXT=target/R.txt)
A file is left out when it imports a class that nobody holds, names a resource that R.txt lacks,
is listed in FAILED_LIST (files the compiler rejected), or uses a file that is left out.
With argv[0] ending in why.py it prints each left-out file with its reason instead."""
import os, re, sys, collections
ROOT = sys.argv[1]  # src/main/java
STUBS = sys.argv[2] if len(sys.argv) > 2 else None
EXTERNAL = ('android.', 'androidx.', 'java.', 'javax.', 'kotlin.', 'kotlinx.coroutines', 'com.google.', 'io.reactivex',
            'io.netty', 'org.greenrobot', 'org.jsoup', 'org.json', 'org.aspectj', 'butterknife', 'com.bumptech', 'com.chad',
            'com.gyf', 'com.tencent.bugly', 'de.hdodenhof', 'com.alexvasilkov', 'com.davemorrissey', 'org.jetbrains.annotations',
            'org.w3c', 'org.xml', 'dalvik', 'org.xmlpull', 'kotlin', 'org.intellij', 'sun.')
RES = set()
if os.environ.get('RTXT') and os.path.exists(os.environ['RTXT']):
    for l in open(os.environ['RTXT']):
        s = l.split()
        if len(s) >= 3: RES.add((s[1], s[2]))
APPR = {'com.xh.abrustu.math', 'com.xh.common', 'com.xh.view', 'com.xh.brush', 'com.xh.abrutchrank', 'com', 'com.obs',
        'com.pelnotor.xh_handwriting'} | {'com.xh.abrustu.' + s for s in ('biology', 'chemistry', 'chinese', 'chinesebasic', 'english', 'englishword', 'physics')}
rref_re = re.compile(r'(?<![\w])((?:[a-z][\w]*\.)*)R\.(id|layout|string|color|drawable|mipmap|dimen|style|styleable|array|anim|raw|attr|integer|bool|xml|animator|font|menu|plurals)\.(\w+)')
files = {}
def scan(base):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                files[os.path.join(d, f)] = base
scan(ROOT)
for extra in (STUBS or '').split(':'):
    if extra and os.path.isdir(extra): scan(extra)
fqn2file = {}; pkgof = {}; pkgclasses = collections.defaultdict(dict)
decl_re = re.compile(r'^\s*(?:(?:public|private|internal|protected|abstract|final|open|data|sealed|enum|annotation|inner|static)\s+)*(?:class|interface|object|enum class|annotation class)\s+([A-Za-z_][A-Za-z0-9_]*)', re.M)
texts = {}
for p, base in files.items():
    t = open(p, encoding='utf-8', errors='replace').read(); texts[p] = t
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    pkg = m.group(1) if m else ''
    pkgof[p] = pkg
    names = {os.path.splitext(os.path.basename(p))[0]}
    if p.endswith('.kt'):
        names |= set(decl_re.findall(t))
    for n in names:
        fqn2file[pkg + '.' + n] = p
        pkgclasses[pkg][n] = p
pkgs = set(pkgof.values())
imp_re = re.compile(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?', re.M)
tok_re = re.compile(r'\b[A-Z][A-Za-z0-9_]*\b')
deps = collections.defaultdict(set); bad = {}
for p, t in texts.items():
    reasons = []
    body = t
    toks = set(tok_re.findall(body))
    for m in imp_re.finditer(t):
        name = m.group(2)
        if m.group(3):
            if name in pkgs:
                for n, f in pkgclasses[name].items():
                    if n in toks: deps[p].add(f)
            elif not name.startswith(EXTERNAL) and name not in fqn2file:
                reasons.append('wild:' + name)
            continue
        if name.startswith('kotlinx.android.synthetic'):
            lay = name.split('.')[4] if len(name.split('.')) > 4 else ''
            if ('layout', lay) not in RES: reasons.append('synthetic:' + lay)
            continue
        if name.endswith('.R') or '.R.' in name:
            continue
        # resolve longest prefix that is a project class
        parts = name.split('.'); found = None
        for i in range(len(parts), 0, -1):
            q = '.'.join(parts[:i])
            if q in fqn2file: found = fqn2file[q]; break
            if q in pkgs and i == len(parts) - 1 and parts[-1][:1].islower():
                # function import from package (kotlin top-level) - accept
                found = 'PKG'; break
        if found is None:
            if not name.startswith(EXTERNAL):
                reasons.append('missing:' + name)
        elif found != 'PKG':
            deps[p].add(found)
    for n, f in pkgclasses[pkgof[p]].items():
        if f != p and n in toks: deps[p].add(f)
    for m in rref_re.finditer(t):
        q = m.group(1)
        if q and q[:-1] not in APPR: continue
        if (m.group(2), m.group(3)) not in RES: reasons.append('res:%s/%s' % (m.group(2), m.group(3)))
    if reasons: bad[p] = reasons
if len(sys.argv) > 3:
    for l in open(sys.argv[3]):
        l = l.strip()
        if l:
            bad.setdefault(os.path.join(ROOT, l), []).append('compile')
# closure
rdeps = collections.defaultdict(set)
for p, ds in deps.items():
    for d in ds: rdeps[d].add(p)
excl = set(bad); stack = list(bad)
while stack:
    x = stack.pop()
    for y in rdeps[x]:
        if y not in excl:
            excl.add(y); stack.append(y)
src = [p for p in files if files[p] == ROOT]
ex = sorted(os.path.relpath(p, ROOT) for p in excl if files[p] == ROOT)
print(f'{len(src)} files, {len(bad)} direct, {len(ex)} excluded, {len(src)-len(ex)} kept', file=sys.stderr)
c = collections.Counter(r.split(':')[0] for rs in bad.values() for r in rs)
print(c, file=sys.stderr)
if os.path.basename(sys.argv[0]) == 'why.py':
    for p in sorted(excl):
        if files[p] != ROOT: continue
        r = bad.get(p) or ['needs ' + ', '.join(sorted(os.path.relpath(d, files[d]) for d in deps[p] if d in excl))[:300]]
        print(os.path.relpath(p, ROOT) + '\t' + ' '.join(r)[:400])
else:
    print('\n'.join(ex))
