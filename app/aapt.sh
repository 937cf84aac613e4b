#!/bin/bash
# Makes R for com.solbefen and for every AAR package with Debian's aapt, the resource apk that
# Robolectric reads, and the config file that points Robolectric at them.
set -e
cd "$(dirname "$0")"
aars=../libs/target/aar
mkdir -p target/generated-sources/r target/res target/test-classes/com/android/tools
res=()
for d in "$aars"/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
pkgs=$(for m in "$aars"/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | cut -d'"' -f2; done | sort -u | paste -sd:)
aapt package -f -m -J target/generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  --auto-add-overlay --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/res/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n' \
  "$PWD/target/res/resources.ap_" "$PWD/../src/main/AndroidManifest.xml" "$PWD/../src/main/res" "$PWD/../src/main/assets" \
  > target/test-classes/com/android/tools/test_config.properties
