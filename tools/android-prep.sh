#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: android-prep.sh <basedir> <build dir>
# In:  <build>/aar/main/*.aar, <build>/aar/test/*.aar (put there by maven-dependency-plugin)
# Out: <build>/classes     <- classes.jar + libs/*.jar of every main AAR (so javac and tests see them)
#      <build>/test-libs   <- same for test-scope AARs (androidx.test:monitor...), added by surefire
#      <build>/generated-sources/r/**/R.java  <- app R + one R per AAR package that has resources
#      <build>/generated-sources/aidl/**.java <- Debian's aidl over src/main/aidl
#      <build>/resources.ap_                  <- resources.arsc + binary XML + manifest (aapt v1)
#      <build>/test-classes/com/android/tools/test_config.properties  <- read by Robolectric
set -euo pipefail
B=$(cd "${1:-.}" && pwd)
T=$(mkdir -p "${2:-$B/target}" && cd "${2:-$B/target}" && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v aidl >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep: run 'apt-get install -y aapt aidl android-framework-res unzip' first" >&2
  exit 1
fi
X=$T/aar-x
R=$T/generated-sources/r
rm -rf "$X" "$R" "$T/test-libs"
mkdir -p "$X" "$R" "$T/classes" "$T/test-libs" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for scope in main test; do
  out=$T/classes
  if [ "$scope" = test ]; then out=$T/test-libs; fi
  for aar in "$T/aar/$scope"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    d=$X/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ "$scope" != main ]; then continue; fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 rejects a format on a re-declared framework attr: <attr format="float" name="android:alpha"/>
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -E -i \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
      res+=(-S "$d/res")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p"); fi
  done
done
assets=()
if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$R" -F "$T/resources.ap_"
AI=$T/generated-sources/aidl
rm -rf "$AI" && mkdir -p "$AI"
if [ -d "$B/src/main/aidl" ]; then
  find "$B/src/main/aidl" -name '*.aidl' -exec aidl --lang=java -I "$B/src/main/aidl" -o "$AI" {} \;
fi
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
