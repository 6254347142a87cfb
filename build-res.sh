#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the AARs.
#  - lays out the sources to compile in target/generated-sources/main
#  - unpacks every AAR; classes.jar (+ libs/*.jar) of main AARs -> target/aar-classes (kotlinc)
#    and target/classes (javac, surefire); those of test-only AARs -> target/test-classes
#  - patches aapt2-only syntax in AAR res/ so that aapt (v1) accepts it
#  - aapt: full R.java for the app package + APP_EXTRA_PACKAGES, target/R.txt, target/app.ap_
#  - slim R.java per AAR package from its R.txt with the final values from target/R.txt
# usage: build-res.sh <basedir> <builddir>
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-com.xh.common:com.xh.view:com.xh.brush:com.xh.abrutchrank:com:com.obs:com.pelnotor.xh_handwriting:com.xh.abrustu.biology:com.xh.abrustu.chemistry:com.xh.abrustu.chinese:com.xh.abrustu.chinesebasic:com.xh.abrustu.english:com.xh.abrustu.englishword:com.xh.abrustu.physics}
for t in aapt unzip awk; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

AARS=$T/aar; GEN=$T/generated-sources/r; AC=$T/aar-classes; MAIN=$T/generated-sources/main
rm -rf "$AARS" "$GEN" "$AC" "$MAIN"; mkdir -p "$AARS" "$GEN" "$AC" "$T/classes" "$T/test-classes"

# sources compiled: src/main/java less the files that excluded-sources.txt lists (a path a line,
# relative to src/main/java; '#' starts a comment), plus the stand-ins in stubs/java
cp -al "$B/src/main/java" "$MAIN"
[ -d "$B/stubs/java" ] && cp -al "$B/stubs/java/." "$MAIN/"
if [ -f "$B/excluded-sources.txt" ]; then
  (cd "$MAIN" && sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$B/excluded-sources.txt" | awk 'NF' | tr '\n' '\0' | xargs -0 -r rm -f)
fi
S=(); EXTRA="$APP_EXTRA_PACKAGES"; declare -A RTXT=()
for f in "$T"/aar-files/all/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f" .aar); d=$AARS/$n
  if [ -e "$T/aar-files/main/$n.aar" ]; then dest=$AC; else dest=$T/test-classes; fi
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
  rm -f "$dest/META-INF/MANIFEST.MF"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then
    if [ -f "$d/R.txt" ]; then RTXT[$pkg]="${RTXT[$pkg]:-} $d/R.txt"; else EXTRA="$EXTRA:$pkg"; fi
  fi
  if [ -d "$d/res" ]; then
    # aapt1 rejects: <id name="x"/> (aapt2 shorthand); format= on android:* attrs inside
    # declare-styleable ("already defined"); forward "@id/x" refs in layouts -> "@+id/x"
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S+=(-S "$d/res")
  fi
done
cp -a "$AC/." "$T/classes/"

ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${S[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  --output-text-symbols "$T" \
  -F "$T/app.ap_"

for pkg in "${!RTXT[@]}"; do
  out="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; $1 = $2 = $3 = ""; val[k] = substr($0, 4); next }
    { t = $2; n = $3; k = t " " n
      if (!(k in val) || (k in done)) next; done[k] = 1
      if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      body[t] = body[t] "    public static final " $1 " " n " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$T/R.txt" ${RTXT[$pkg]} > "$out"
done
echo "build-res.sh: $(ls "$AARS" | wc -l) AARs, $(find "$GEN" -name R.java | wc -l) R.java, app.ap_ $(stat -c %s "$T/app.ap_") bytes"
