#!/bin/sh
# Makes R (app, framework and each AAR's package) and the resource package that Robolectric loads,
# from src/main/res and the res/ of each AAR unpacked under <build dir>/aar.
set -e
out="$1"; fw="$2"
res=""; pkgs="com.zalveno.fast.gofast"
for d in "$out"/aar/*; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] && res="$res -S $d/res"
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res $res $assets --extra-packages "$pkgs" -I "$fw" -F "$out/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.zalveno.szgiyy_patient\n' \
  "$out/app.ap_" "$PWD/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
