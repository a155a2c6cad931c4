#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that target/aars.txt lists into target/classes,
# then makes R.java and the resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_dirs=() packages=()
IFS=: read -r -a aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  dir=$T/aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' >/dev/null 2>&1; fi
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 knows neither <id name="x"/> nor android:lStar (API 31); lStar stands in as
    # fontVariationSettings and gets its real id back in R.java below.
    { grep -rlE '<id name=|android:lStar' "$dir/res" || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' -e 's#android:lStar#android:fontVariationSettings#g'
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_dirs[@]}" "${assets[@]}" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
# ColorStateListItem's android:lStar: the real attribute id and field name.
find $T/generated-sources/r -name R.java | xargs perl -0pi -e \
  's/(ColorStateListItem = \{[^}]*?)0x01010570/${1}0x01010647/s; s/ColorStateListItem_android_fontVariationSettings/ColorStateListItem_android_lStar/g'
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.privedex.okan
EOF
