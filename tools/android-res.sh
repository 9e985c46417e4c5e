#!/usr/bin/env bash
# Resource step of the build (DESIGN.md): unzips the AARs, pins the committed ids through a generated
# public.xml, packages the resources with Debian's aapt and swaps the attr/anim type ids back.
# Usage: tools/android-res.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
aars=$target/aars
gen=$target/generated-sources/aapt
out=$target/android
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$aars" "$gen" "$out"
mkdir -p "$aars" "$gen" "$out"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$aars/$name"
done
# lifecycle 2.3 and savedstate 1.1 declare ids in a form that aapt v1 refuses.
find "$aars" -path '*/res/values*' -name '*.xml' -print0 |
  xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'

res_args=(-S "$base/src/main/res")
res_dirs=("$base/src/main/res")
packages=()
for dir in "$aars"/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    res_dirs+=("$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

mkdir -p "$out/public/values"
java "$base/tools/PublicXml.java" "$base/src/main/java" "$out/public/values/public.xml" "${res_dirs[@]}"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$out/public" "${res_args[@]}" -A "$base/src/main/assets" \
  -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/raw.ap_"

java "$base/tools/ResTypeSwap.java" "$out/raw.ap_" "$out/resources.ap_" 1=3,3=1 "$gen"
# The committed R.java files are the app's own.
rm -rf "$gen/com/up72"
