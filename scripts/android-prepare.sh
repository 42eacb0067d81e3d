#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes,
# res/ handed to aapt) and has Debian's aapt write R.java for every package and
# the resource APK that Robolectric reads.
set -euo pipefail
unjar() { unzip -q -o "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
res_args=() ; pkgs="com.zennoria.login:com.zennoria.setting:com.zennoria.address:ui.zennoria.com"
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then unjar "$dir/classes.jar" $T/classes; fi
        for lib in "$dir"/libs/*.jar; do if [ -f "$lib" ]; then unjar "$lib" $T/classes; fi; done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"
