#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# every AAR to target/aars/<scope>/. Needs: apt-get install -y aapt android-framework-res
#  - each AAR is unpacked to target/aars/<scope>/<artifact>/
#  - classes.jar of compile-scope AARs -> target/aar-classes (javac + tests),
#    of test-scope AARs (androidx.test:monitor) -> target/test-aar-classes (tests only)
#  - aapt over app res + every compile-scope AAR's res: R.java for the app package and for each
#    library package with resources (target/generated-sources/r), and target/resources.ap_
#  - com/android/tools/test_config.properties on the test class path, read by Robolectric
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD
T=$B/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-res.sh: needs Debian's aapt: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

pkg_of() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

rm -rf "$T/aar-classes" "$T/test-aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar-classes" "$T/test-aar-classes" "$T/generated-sources/r"

res_args=()
pkgs=()
for aar in "$T"/aars/*/*.aar; do
  d=${aar%.aar}
  scope=$(basename "$(dirname "$d")")
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  if [ "$scope" = test ]; then out=$T/test-aar-classes; else out=$T/aar-classes; fi
  if [ -f "$d/classes.jar" ]; then
    (cd "$out" && jar xf "$d/classes.jar")
  fi
  if [ "$scope" != test ] && [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -n 1)" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  fi
done
rm -rf "$T/aar-classes/META-INF" "$T/test-aar-classes/META-INF"

assets=$B/src/main/assets
[ -d "$assets" ] || { assets=$T/empty-assets; mkdir -p "$assets"; }
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res_args[@]}" \
  -A "$assets" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
# aapt writes Manifest.java for the custom permission; src/main/java/com/melsavan/Manifest.java is it
rm -f "$T/generated-sources/r/com/melsavan/Manifest.java"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg_of "$B/src/main/AndroidManifest.xml")
PROPS
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) library res dirs, R for: $(pkg_of "$B/src/main/AndroidManifest.xml") ${extra//:/ }"
