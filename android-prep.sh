#!/bin/bash
# Android step of the Maven build (exec-maven-plugin, generate-sources). Needs Debian's aapt and
# android-framework-res (installed here if missing). AARs copied to target/aars by
# maven-dependency-plugin are unpacked: classes.jar (+libs/*.jar) into target/classes, every res/
# into one aapt run with src/main/res and stubs/res, which writes R.java (final ids) for the app and
# each library package plus target/resources.ap_; Robolectric finds it via test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
T=target
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=com.yc.basis
if [ -d stubs/res ]; then res+=(-S stubs/res); fi
for a in "$T"/aars/*.aar; do
  d="${a%.aar}"
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
# aapt rejects non-ASCII asset names (古风/), so the JDK's jar tool adds assets/ to the apk.
if [ -d src/main/assets ]; then jar uf "$T/resources.ap_" -C src/main assets; fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF
