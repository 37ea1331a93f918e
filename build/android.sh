#!/usr/bin/env bash
# Android part of the Maven build, run by exec-maven-plugin after the AARs are copied into target/aar:
# unpacks them, puts each AAR's classes.jar (and libs/*.jar) on the class path, runs Debian's aapt to write R.java for the
# app and for each library package that reads its own R, packs the resources into target/resources.ap_,
# and writes the test_config.properties that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-libs $T/generated-sources/r $T/classes/com/android/tools
res_args=() pkgs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
for aar in $T/aar/*/; do
  name=$(basename "$aar")
  out=$T/classes
  case "$name" in *monitor*|*espresso*) out=$T/test-libs ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  # Only its type is used: its res needs appcompat, which the app leaves out.
  case "$name" in *materialdatetimepicker*) continue ;; esac
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    res_args+=(-S "$aar"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK ${extra:+--extra-packages $extra} \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.vallavan.timo
PROPS
