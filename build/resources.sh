#!/bin/bash
# Unpacks the AARs onto the class paths and makes R and the resource apk with Debian's aapt.
# Called by maven-antrun-plugin in generate-sources: build/resources.sh <target dir>
set -e
T=$1
unpack() { # $1 folder of AARs, $2 class output
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$a" -d "$d"
      [ -d "$d/res" ] && [ -z "$(ls -A "$d/res")" ] && rmdir "$d/res"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
    done
  done
  return 0
}
unpack "$T/aar-main" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

res=(-S src/main/res); pkgs=com.im.chatim
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
# the committed com/zalviren/kuxing/Manifest.java stays; aapt's copy goes
rm -f "$T/generated-sources/r/com/zalviren/kuxing/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zalviren.kuxing
PROPS
