#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies (their classes go to
# target/classes, since Maven puts no AAR on a class path), makes the database asset from its SQL,
# links the resources with Debian's aapt (R for the app and each library package) and tells
# Robolectric where the manifest, resources and package are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
aars=$target/aars
mkdir -p "$target/classes" "$target/assets" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res_dirs=()
packages=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    # Unpack only when the AAR is newer than its stamp, so the app's own class of a library's
    # name, compiled later, stays.
    if [ ! -f "$dir.stamp" ] || [ "$aar" -nt "$dir.stamp" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
        touch "$dir.stamp"
    fi
    case $(basename "$aar") in support-*|com.android.support*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

rm -f "$target/assets/Sahih_Muslim_Database"
sqlite3 "$target/assets/Sahih_Muslim_Database" < "$base/src/main/sql/Sahih_Muslim_Database.sql"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_dirs[@]}" -A "$target/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lornetro.sahihmuslimurdu
PROPS
