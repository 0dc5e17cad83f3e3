#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AAR libraries that
# target/aars.txt lists (their classes into target/classes, test ones into target/test-classes),
# makes their resources readable by Debian's aapt v1, and runs aapt once to write R for the app
# and every library, plus the resource APK and the config that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
ress=() pkgs=()
while read -r line; do
  [[ $line == *:aar:* ]] || continue
  coords=${line%%:/*}; file=/${line#*:/}; file=${file%% *}
  scope=$(cut -d: -f5 <<<"$coords")
  name=$(cut -d: -f1,2,4 <<<"$coords" | tr : _)
  dir=$t/aar/$name
  out=$t/classes; [[ $scope == test ]] && out=$t/test-classes
  if [[ ! -f $dir/.done ]]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -f $jar ]] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    if [[ -d $dir/res ]]; then
      rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]*
      find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;' {} +
      find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
    touch "$dir/.done"
  fi
  [[ $scope == test ]] && continue
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    ress+=(-S "$dir/res")
    pkgs+=("$(perl -0777 -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
  fi
done < "$t/aars.txt"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${ress[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.sg.ixvetec.all --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=com.sg.ixvetec.all
EOF
