#!/bin/bash
# Stages the sources that compile (all of src/main/java less exclude-list.txt, and stubs/) into
# target/src,
# puts the classes of the AARs Maven unpacked on the class path, and runs Debian's aapt to
# generate the R classes and the linked resources Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# class files of earlier runs must not stand in for sources that left the build
rm -rf $T/src $T/gen-r $T/classes $T/kotlin-classes $T/test-classes && mkdir -p $T/src $T/gen-r $T/classes $T/aar-unpacked $T/res-config/com/android/tools
grep -v '^\s*\(#\|$\)' exclude-list.txt | sed 's/\s*$//' | sort -u > $T/excluded.txt || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./|src/main/java/|' | sort) \
    | comm -23 - $T/excluded.txt | sed 's|^src/main/java/||' > $T/staged.txt
tar -C src/main/java -cf - -T $T/staged.txt | tar -C $T/src -xf -
# stand-ins for outside code (see README) compile with the sources
if [ -d stubs/src/main/java ]; then cp -r stubs/src/main/java/. $T/src/; fi

RES_ARGS=(-S src/main/res)
PACKAGES=()
for f in $T/aar/*.aar; do
    aar=$T/aar-unpacked/$(basename "$f" .aar)/
    [ -d "$aar" ] || unzip -qo "$f" -d "$aar"
    # Debian's aapt predates android:lStar (androidx.core 1.9's colour state lists)
    (grep -rl 'android:lStar' "${aar}res" 2>/dev/null || true) | xargs -r sed -i '/android:lStar/d'
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $T/classes; fi
    done
    if [ -n "$(ls -A "$aar"res 2>/dev/null)" ]; then RES_ARGS+=(-S "${aar}res"); fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
done
# R packages the sources import (four packages are named in full, unimported), less the four whose
# R.java is given
PACKAGES+=(com.ctrip.apm.uiwatch ctrip.android.service.exposure com.ctrip.ct.huaruntrip com.ctrip.ct.http $(grep -rhoE '^import [a-z][a-zA-Z0-9_.]*\.R(\.[a-z]+)?;?\s*$' src/main/java \
    | sed -E 's/^import //; s/\.R(\.[a-z]+)?;?\s*$//' | sort -u \
    | grep -vxE 'com\.ctrip\.ct|com\.ctrip\.ubt\.mobile|com\.lantalio\.atom\.meglive\.facekit|ctrip\.android\.baseqrcodelib|ctrip\.android\.location'))
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)

ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I $FRAMEWORK -J $T/gen-r --extra-packages "$EXTRA" -F $T/res-config/resources.ap_

# androidx.core reads ColorStateListItem_android_lStar, the attribute stripped above: it reads lStar
find $T/gen-r -name R.java -exec sed -i -E 's/^(\s*public static final int ColorStateListItem_)lStar( = [0-9]+;)/&\n\1android_lStar\2/' {} +
# R classes only: the given com.ctrip.ct.Manifest stays
(cd $T/gen-r && find . -name R.java | tar -cf - -T - | tar -C ../src -xf -)

cat > $T/res-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/res-config/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.ctrip.ct
PROPS
