#!/usr/bin/env bash
# Recomputes excluded-sources.txt: compiles, adds the files the compiler rejects (and all that use
# them) to the list, and repeats until the build is green. Run from the project root after
# classes or resources have been added. Rounds' logs: target/left-out/.
set -u
cd "$(dirname "$0")/.."
L=target/left-out; rm -rf $L; mkdir -p $L; : > $L/failed.txt
mvn -B -o -q generate-sources > $L/aapt.log 2>&1 || { echo "aapt failed: see $L/aapt.log"; exit 1; }
cp target/R.txt $L/R.txt
for round in $(seq 1 40); do
  RTXT=$L/R.txt python3 tools/left_out.py src/main/java stubs/java:target/generated-sources/protobuf/java $L/failed.txt > excluded-sources.txt 2> $L/summary.txt
  mvn -B -o compile > $L/r$round.log 2>&1
  if grep -q 'BUILD SUCCESS' $L/r$round.log; then echo "green after $round rounds: $(cat $L/summary.txt | head -1)"; exit 0; fi
  grep -oE '^\[ERROR\] [^:]*/target/generated-sources/main/[^:]+\.(kt|java)' $L/r$round.log \
    | sed 's|.*/generated-sources/main/||' | sort -u > $L/new.txt
  [ -s $L/new.txt ] || { echo "build fails outside the sources: see $L/r$round.log"; exit 1; }
  cat $L/new.txt >> $L/failed.txt; sort -u -o $L/failed.txt $L/failed.txt
done
