#!/usr/bin/env bash
# libs: takes each AAR's classes.jar and res/ out of build/target/aar, rewrites vlayout and SmartRefreshLayout to androidx and
#       merges the classes into build/target/android-libs.jar (the app's system-scoped jar).
# res:  aapt makes the R classes and the resource package of AndroidManifest.xml + res/ + the AARs' res,
#       and the test_config.properties that Robolectric reads (run from the app module).
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
T=$here/target
case "$1" in
libs)
    [ -f "$T/android-libs.jar" ] && exit 0   # already taken out (mvn clean takes it out again)
    rm -rf "$T/libs" "$T/res" "$T/x" "$T/merged"; mkdir -p "$T/libs" "$T/res" "$T/x" "$T/merged"
    : > "$T/packages.txt"
    for aar in "$T"/aar/*.aar; do
        n=$(basename "$aar" .aar)
        unzip -q -o "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$T/x/$n" 2>/dev/null || true
        [ -f "$T/x/$n/classes.jar" ] && cp "$T/x/$n/classes.jar" "$T/libs/$n.jar"
        grep -o 'package="[^"]*"' "$T/x/$n/AndroidManifest.xml" | cut -d'"' -f2 >> "$T/packages.txt"
        if [ -d "$T/x/$n/res" ]; then
            mv "$T/x/$n/res" "$T/res/$n"
            find "$T/res/$n" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*")( */>|></id>)#<item type="id" name=\1/>#g' {} +
        fi
    done
    # vlayout and SmartRefreshLayout 2.1.0 are compiled against android.support
    for n in vlayout-1.3.0 refresh-layout-kernel-2.1.0 refresh-header-classics-2.1.0 refresh-footer-classics-2.1.0 refresh-drawable-paint-2.1.0; do
        java -cp "$T/jetifier/*" "$here/Jetify.java" "$T/libs/$n.jar" "$T/libs/$n-androidx.jar"
        rm "$T/libs/$n.jar"
    done
    for j in "$T"/libs/*.jar; do (cd "$T/merged" && unzip -q -o "$j" -x 'META-INF/*' >/dev/null 2>&1); done
    rm -f "$T/android-libs.jar"; (cd "$T/merged" && zip -q -r "$T/android-libs.jar" .)
    ;;
res)
    app=$2; out=$app/target
    mkdir -p "$out/generated-sources/r" "$out/test-config/com/android/tools"
    args=()
    for d in "$T"/res/*; do args+=(-S "$d"); done
    aapt package -f -m --auto-add-overlay --no-version-vectors -M "$here/../AndroidManifest.xml" -S "$here/../res" "${args[@]}" \
        --extra-packages "$(sort -u "$T/packages.txt" | tr '\n' ':')com.renlemex.ad:com.renlemex.common:com.renlemex.login:com.renlemex.mine" \
        -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_"
    cat > "$out/test-config/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$out/resources.ap_
android_merged_manifest=$here/../AndroidManifest.xml
android_custom_package=com.pelsavo.novel
EOT
    ;;
esac
