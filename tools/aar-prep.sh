#!/bin/bash
# Prepares Android bits for a plain Maven build:
#  - unpacks every AAR in target/aars (copied there by maven-dependency-plugin) and puts its
#    classes.jar (+ libs/*.jar) into target/classes (so they are on compile and test class paths)
#  - copies each AAR's res/ and drops what aapt v1 / Android 10 framework-res cannot link (res-filter.py)
#  - runs aapt: R.java for the app and every library package, and the binary resource apk with the app's assets
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; T=$2; APP_PKG=$3
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/aar/res" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
pkgs=(); resargs=()
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/x/$n"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$T/aar/res/$n"
    resargs+=(-S "$T/aar/res/$n")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# public attrs known to the Android 10 framework-res that aapt links against
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]\{4\} android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$T/aar/fw-attrs.txt"
python3 "$BASE/tools/res-filter.py" "$T/aar/fw-attrs.txt" "$T/aar/res" > "$T/aar/res-filter.log"
rm -f "$T/classes/META-INF/MANIFEST.MF"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "${resargs[@]}" -A "$BASE/src/main/assets" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
[ -f "$T/aar/dropped-styleable-attrs.txt" ] && python3 "$BASE/tools/res-filter.py" --patch-r "$T/generated-sources/r" "$T/aar/dropped-styleable-attrs.txt"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_custom_package=$APP_PKG
android_merged_assets=$BASE/src/main/assets
P
echo "aar-prep: $(ls "$T"/aars/*.aar | wc -l) AARs, ${#resargs[@]} -S args /2, packages: $extra" | tr ':' ' ' | cut -c1-300
