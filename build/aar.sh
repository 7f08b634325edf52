#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt once
# for the app's resources and every AAR's resources (R.java and the .ap_ from the same run),
# packing the app's assets (src/main/assets, beside the res folder) into the .ap_ too.
# args: aar-dir main-classes test-classes manifest app-res framework-res r-dir resource-apk
set -e
AAR=$1; MAIN=$2; TEST=$3; MANIFEST=$4; RES=$5; FRAMEWORK=$6; RDIR=$7; APK=$8
mkdir -p "$MAIN" "$TEST" "$RDIR" "$AAR/x"
res_args=(); packages=()
for f in "$AAR"/files/*.aar; do
  name=$(basename "$f" .aar)
  dir="$AAR/x/$name"
  if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$f")
  fi
  case "$name" in
    androidx.*) dest="$TEST" ;;   # Robolectric's own test AARs
    *) dest="$MAIN" ;;
  esac
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j" && rm -rf META-INF)
  done
  if [ "$dest" = "$MAIN" ]; then
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# packages whose R the stand-ins in stubs/ read (ids declared in the app's res)
packages+=(com.necer.ndialog com.qmuiteam.qmui)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" -I "$FRAMEWORK" -A "$(dirname "$RES")/assets" \
  --extra-packages "$extra" -J "$RDIR" -F "$APK"
