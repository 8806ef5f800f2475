#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class folders, and has aapt make R and the resource APK Robolectric loads.
# Argument: the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" && mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/aapt"
res=() pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for a in "$t/aars/$kind"/*.aar; do
    n=$(basename "$a" .aar)
    [ $kind = test ] && [ -e "$t/aars/main/$n.aar" ] && continue
    d=$t/aar/$n && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$out" && jar xf "$j")
    done
    [ $kind = main ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [[ " ${pkgs[*]} " == *" $p "* ]] || pkgs+=("$p")
  done
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -I "$1" \
  -S src/main/res "${res[@]}" -m -J "$t/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
