#!/usr/bin/env bash
# Android resource step of the Maven build (called by pom.xml with the target directory):
# unpacks the AARs that maven-dependency-plugin copied, makes their res/ readable by Debian's
# aapt 1, runs aapt for R.java and the resources apk, puts the AARs' classes on the class
# path and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars
out=$aars/unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$aars/ids/values" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

for scope in main test; do
  for aar in "$aars/$scope"/*.aar; do
    [ "$scope" = test ] && [ -f "$aars/main/$(basename "$aar")" ] && continue
    dir=$out/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes; [ "$scope" = test ] && classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
  done
done

res_args=() packages=()
for dir in "$out"/main/*; do
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
  rm -rf "$dir"/res/*-v3?                                   # API 31+ framework colours
  find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e '
    s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;   # already defined
    s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
    s/<id name=/<item type="id" name=/g;                               # Found tag id
    s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  ' {} +
  res_args+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# aapt 1 rejects forward @id references: declare every @+id of the AARs' layouts up front
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$out"/main/*/res/layout* 2>/dev/null | sort -u |
    sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$aars/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" -S "$aars/ids" "${res_args[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rendaza.milangames
EOF
