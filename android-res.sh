#!/bin/bash
# Android resources for a plain-Maven Robolectric build (Debian aapt, API 29 framework-res.apk).
# In: target/aar/*.aar (copied by maven-dependency-plugin), src/main/{AndroidManifest.xml,res,assets}.
# Out: AAR classes in target/classes, target/resources.ap_, R.java in target/generated-sources/r,
#      target/test-classes/com/android/tools/test_config.properties (Robolectric binary resources).
set -euo pipefail
B=$(cd "$(dirname "$0")" && pwd); T=$(cd "${1:-$B/target}" && pwd)
R=$T/generated-sources/r; X=$T/aar-x
rm -rf "$R" "$X"; mkdir -p "$R" "$X" "$T/classes" "$T/test-classes/com/android/tools"
S=(-S "$B/src/main/res"); P=()   # app res first: it wins over library res
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
for a in "$T"/aar/*.aar; do
  d=$X/$(basename "$a" .aar); unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  # aapt2-only syntax that aapt 1 rejects: <id name=../>, format= on android: attrs, forward @id/ refs
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[^>]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${S[@]}" "${A[@]}" \
  --custom-package com.selberex.xiaoyinf -F "$T/resources.ap_" -J "$R"
# One full R; every library package gets a stub whose nested classes inherit the fields
# (library bytecode reads R fields with getstatic, which the JVM resolves through superclasses).
M=$R/com/selberex/xiaoyinf/R.java; sed -i 's/public static final class /public static class /' "$M"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$M")
for p in $(printf '%s\n' "${P[@]}" | sort -u); do
  mkdir -p "$R/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends com.selberex.xiaoyinf.R.$t {}"; done
    echo "}"; } > "$R/${p//.//}/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.garrivo.gudianshi
P
