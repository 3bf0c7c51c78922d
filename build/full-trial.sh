#!/bin/bash
# Trial compile of the whole app: takes every source out of build/excluded-sources.txt for one compile, restores
# the list, and prints the error count per file named in the list file $1 (target/full.log holds all errors).
# The compile skips kapt (whose light analysis leaves function bodies unchecked) and reuses the Moshi adapters of
# the last full build (target/generated-sources/kapt: build once first), so it shows the errors of the real Kotlin compile.
set -u
mkdir -p target
cp build/excluded-sources.txt /tmp/full-ex.$$
: > build/excluded-sources.txt
sed 's|<id>kapt</id><phase>process-sources</phase>|<id>kapt</id><phase>none</phase>|' pom.xml > pom-trial.xml
MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g} timeout 900 mvn -B -o -f pom-trial.xml compile > target/full.log 2>&1
rm -f pom-trial.xml
cp /tmp/full-ex.$$ build/excluded-sources.txt; rm -f /tmp/full-ex.$$
grep -E '^\[ERROR\] file' target/full.log | sort -u | sed -E 's|.*src-main/([^:]+):.*|\1|' | sort | uniq -c | sort -rn | grep -wF -f "$1"
