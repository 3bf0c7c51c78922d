#!/bin/bash
# Like full-trial.sh, but the files of build/stayout.txt stay out: the compile the all-in build will see.
# Prints the error count per file (target/full.log holds all errors).
set -u
mkdir -p target
cp build/excluded-sources.txt /tmp/real-ex.$$
cp build/stayout.txt build/excluded-sources.txt
sed 's|<id>kapt</id><phase>process-sources</phase>|<id>kapt</id><phase>none</phase>|' pom.xml > pom-trial.xml
MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g} timeout 900 mvn -B -o -f pom-trial.xml compile > target/full.log 2>&1
rm -f pom-trial.xml
cp /tmp/real-ex.$$ build/excluded-sources.txt; rm -f /tmp/real-ex.$$
grep -E '^\[ERROR\] file' target/full.log | sort -u | sed -E 's|.*src-main/([^:]+):.*|\1|' | sort | uniq -c | sort -rn
