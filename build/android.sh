#!/usr/bin/env bash
# Android side of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aars, puts
# their classes on the class path (target/classes), links their res/ with the app's through Debian's aapt, and
# writes R for the app and every library package, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools
rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r
res=() pkgs=()
for aar in $t/aars/*.aar; do
  dir=$t/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x "META-INF/*" 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # Three rewrites that Debian's aapt needs to read library res made for aapt2.
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<id name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
         s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)#$1$2#g; s#(<attr\s+name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" "${assets[@]}" -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.gd.cin.dj.kbs
PROPS
