#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs and the ViewPagerIndicator apklib that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path (target/classes,
# or target/test-classes for the test-only androidx.test ones), packages the app's resources with
# every library's res/ through Debian's aapt (R.java under target/generated-sources/r, the resource
# APK at target/resources.ap_) and writes the test_config.properties Robolectric reads.
set -euo pipefail
framework_res="$1"
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/generated-sources/vpi"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" \
    "$t/generated-sources/vpi/com/viewpagerindicator" "$t/assets"
res=(-S src/main/res)
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -qo "$aar" -d "$dir"
    dest="$t/classes"
    case "$name" in monitor|espresso-idling-resource) dest="$t/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
vpi="$t/aar/viewpagerindicator"
unzip -qo "$t"/aars/library.apklib -d "$vpi"
cp "$vpi"/src/com/viewpagerindicator/{CirclePageIndicator,PageIndicator}.java "$t/generated-sources/vpi/com/viewpagerindicator/"
res+=(-S "$vpi/res")
packages+=(com.viewpagerindicator)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework_res" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
root=$(pwd)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/$t/assets
android_custom_package=expert.apps.hindi.news
PROPS
