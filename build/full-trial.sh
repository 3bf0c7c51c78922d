#!/bin/bash
# Trial compile of the whole app: takes every source out of build/excluded-sources.txt for one compile, restores
# the list, and prints the error count per file named in the list file $1 (target/full.log holds all errors).
set -u
mkdir -p target
cp build/excluded-sources.txt /tmp/full-ex.$$
: > build/excluded-sources.txt
MAVEN_OPTS=${MAVEN_OPTS:--Xmx3g} timeout 900 mvn -B -o compile > target/full.log 2>&1
cp /tmp/full-ex.$$ build/excluded-sources.txt; rm -f /tmp/full-ex.$$
grep -E '^\[ERROR\] file' target/full.log | sort -u | sed -E 's|.*src-main/([^:]+):.*|\1|' | sort | uniq -c | sort -rn | grep -wF -f "$1"
