#!/bin/bash
# Run by Maven at generate-sources: unpacks the AAR dependencies (classes into target/classes, the
# test ones into target/test-classes) and compiles the app's resources with theirs using Debian's
# aapt into R.java and a resource package that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/target"
libraries=() packages=()
for aar in aar/*/*.aar; do
  dir=unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes=classes && [[ $aar == aar/test/* ]] && classes=test-classes
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
    # This aapt takes ids in values files only as items.
    sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' "$dir"/res/values*/*.xml 2>/dev/null || true
    libraries+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${libraries[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=evtevia.neck.shoulder.pain.relief.yoga.exercise
EOF
