#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars, puts their classes on the class path
# (<build>/classes) and runs Debian's aapt over the app's and the libraries' resources. It writes
# com.alnera.R and every library's R to <build>/generated-sources/r and the resource package that
# Robolectric loads to <build>/resources.ap_.
set -euo pipefail
build=$1
aars=$build/aars
unpacked=$build/aar-unpacked
gen=$build/generated-sources/r
mkdir -p "$unpacked" "$gen" "$build/classes"

res_dirs=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 lacks three forms that these AARs use: rewrite them in the unzipped copy.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g'
      find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$build/classes"
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$build/resources.ap_"
