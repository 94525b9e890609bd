#!/usr/bin/env bash
# Does what the Android build does before javac: unpacks the AARs Maven copied (classes onto the
# class path, resources and assets beside the app's), then has aapt make R and the resource
# package, and tells Robolectric where they are.
set -euo pipefail
target=$1
cd "$(dirname "$0")/.."
aapt_res=(-S src/main/res)
packages=()

rm -rf "$target/aar-x" "$target/assets"
mkdir -p "$target/aar-x" "$target/assets" "$target/classes" "$target/aar-test-classes" \
  "$target/generated-sources/r" "$target/test-classes/com/android/tools"
cp -r src/main/assets/. "$target/assets/"

# unpack AAR-FOLDER CLASS-FOLDER: each AAR not unpacked yet gives its classes to CLASS-FOLDER
unpack() {
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar-x/$(basename "$aar" .aar)"
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    if [ "$2" = "$target/classes" ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && aapt_res+=(-S "$dir/res")
      [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/assets/"
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/aar-test-classes"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${aapt_res[@]}" \
  -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/app.apk" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/app.apk
android_custom_package=com.quanenia.hitmancompanion
PROPS
