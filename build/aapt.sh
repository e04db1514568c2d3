#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied and links the app's resources with aapt:
# classes go onto the class path (target/classes, or target/aar-test-classes for the test-only
# ones, which surefire adds), R classes into the generated sources.
set -euo pipefail
target=$1 gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/aar-test-classes" "$gen"
res=(-S "$base/src/main/res")
packages=com.solnera.android.tools
for aar in "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  out=$target/aar-test-classes
  [ -f "$target/aars/main/$name.aar" ] && out=$target/classes
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$target/classes" ] || continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"
