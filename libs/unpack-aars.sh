#!/bin/bash
# Unzips each AAR copied by the build into target/aar/<name>, and rewrites two aapt2-only forms
# into ones that aapt (v1) reads:
#  - the <id name="x"/> resource tag becomes <item type="id" name="x"/>;
#  - in layouts, a reference "@id/x" to an id that is declared later (aapt2 allows it) becomes
#    "@+id/x", which declares the id if it is not yet known and otherwise means the same;
#  - in a declare-styleable, <attr format="..." name="android:x"/> (a framework attribute given a
#    format again, which aapt takes for a second definition) loses the format.
set -e
cd "$(dirname "$0")"
rm -rf target/aar
for f in target/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "target/aar/$n" && unzip -qo "$f" -d "target/aar/$n"
done
grep -rlZ '<id name' target/aar/*/res 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
grep -lZ '"@id/' target/aar/*/res/layout*/*.xml 2>/dev/null | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
grep -rlZ '<attr format="[^"]*" name="android:' target/aar/*/res 2>/dev/null | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
