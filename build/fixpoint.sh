#!/bin/bash
# Usage: /work/tools/fixpoint.sh [FILELIST]   (run from a worktree's root)
# Takes the paths in FILELIST (src/main/java/... or paths under it) out of build/excluded-sources.txt,
# then compiles repeatedly, putting back every source that has a compile error, until the build
# compiles. Prints what stayed in. Logs: target/fixpoint.log (last compile).
set -u
root=$(pwd)
export MAVEN_OPTS="${MAVEN_OPTS:--Xmx2500m}"
if [ -n "${1:-}" ]; then
  sed 's|^src/main/java/||' "$1" | sort -u > target/fp-try.txt 2>/dev/null || { mkdir -p target; sed 's|^src/main/java/||' "$1" | sort -u > target/fp-try.txt; }
  comm -23 <(sort -u build/excluded-sources.txt) target/fp-try.txt > target/fp-ex.txt && cp target/fp-ex.txt build/excluded-sources.txt
fi
[ -n "${1:-}" ] || : > target/fp-try.txt; sort -u build/excluded-sources.txt target/fp-try.txt > target/fp-allowed.txt  # only these may be (re-)excluded
for i in $(seq 1 40); do
  timeout 1500 mvn -B -o compile > target/fixpoint.log 2>&1
  rc=$?
  grep -E '^\[ERROR\]' target/fixpoint.log | grep -oE 'src-main/[^:\[]+\.(kt|java)' | sed 's|src-main/||' | sort -u > target/fp-err.txt
  n=$(wc -l < target/fp-err.txt)
  echo "round $i rc=$rc files-with-errors=$n"
  [ $rc -eq 0 ] && break
  if [ $n -eq 0 ]; then echo "build fails without file errors:"; grep -E 'ERROR|error:' target/fixpoint.log | head -20; break; fi
  bad=$(comm -23 target/fp-err.txt target/fp-allowed.txt)
  if [ -n "$bad" ]; then echo "errors in files that are already in the build (fix them, never exclude them):"; echo "$bad"; grep -F "$bad" target/fixpoint.log | head -20; break; fi
  sort -u build/excluded-sources.txt target/fp-err.txt > target/fp-ex.txt && cp target/fp-ex.txt build/excluded-sources.txt
done
if [ -n "${1:-}" ]; then
  echo "in the build now, of those tried:"; comm -23 target/fp-try.txt <(sort -u build/excluded-sources.txt)
fi
