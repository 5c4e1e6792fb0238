#!/usr/bin/env bash
# Called by Maven (generate-sources): puts each AAR's classes on the class path and links
# src/main/res with the AARs' resources into R.java and a resource apk for Robolectric.
# $1 = the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res=(-S src/main/res)
for aar in "$out"/aar/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    -J "$out/generated-sources/r" -F "$out/app.ap_" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core
echo "android_resource_apk=$PWD/$out/app.ap_" > "$out/test-classes/com/android/tools/test_config.properties"
