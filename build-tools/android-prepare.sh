#!/usr/bin/env bash
# usage: android-prepare.sh <basedir> <target-dir> <app-package> <framework-res.apk>
# 1. copies src/main/java, less the files named in build-tools/not-built.txt, into <target>/src-built
#    (the compilers read that copy);
# 2. unpacks the AARs and puts their classes on the class path;
# 3. makes R for the app and the libraries, and the binary resource table, with aapt.
set -euo pipefail
B=$1; T=$2; PKG=$3; FW=$4
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }

SRC=$T/src-built; rm -rf "$SRC"; mkdir -p "$SRC"
( cd "$B/src/main/java" && find . -type f | sed 's|^\./||' | sort ) > "$T/all-sources.txt"
grep -v '^[[:space:]]*\(#\|$\)' "$B/build-tools/not-built.txt" | sort -u > "$T/not-built.sorted" || true
comm -23 "$T/all-sources.txt" "$T/not-built.sorted" > "$T/built-sources.txt"
( cd "$B/src/main/java" && tr '\n' '\0' < "$T/built-sources.txt" | xargs -0 -r cp --parents -t "$SRC" )
echo "android-prepare: $(wc -l < "$T/built-sources.txt") source files built, $(wc -l < "$T/not-built.sorted") not built yet"

unpack() { local a; for a in "$1"/*.aar; do [ -f "$a" ] || continue
    [ -d "${a%.aar}" ] && [ ! "$a" -nt "${a%.aar}" ] && continue
    rm -rf "${a%.aar}"; mkdir -p "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; rm -rf "${a%.aar}/jni"; done; }
unpack "$T/aars/main"; unpack "$T/aars/test"
extract() { # AAR classes -> class output dir; keep every META-INF/*.kotlin_module under a unique name
  local root=$1 out=$2 d n j k tmp; [ -d "$root" ] || return 0
  mkdir -p "$out/META-INF/services" "$out/.aar-extracted"
  for d in "$root"/*/; do [ -d "$d" ] || continue; n=$(basename "$d")
    [ -e "$out/.aar-extracted/$n" ] && continue
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] || continue
      unzip -qqo "$j" -d "$out" -x 'META-INF/*' '*module-info.class' 2>/dev/null || [ $? -eq 11 ]  # 11: exclude matched nothing
      tmp=$(mktemp -d); unzip -qo "$j" 'META-INF/*.kotlin_module' 'META-INF/services/*' -d "$tmp" >/dev/null 2>&1 || true
      for k in "$tmp"/META-INF/*.kotlin_module; do [ -f "$k" ] && cp "$k" "$out/META-INF/$n-$(basename "$k")"; done
      for k in "$tmp"/META-INF/services/*; do [ -f "$k" ] && { cat "$k"; echo; } >> "$out/META-INF/services/$(basename "$k")"; done
      rm -rf "$tmp"; done
    touch "$out/.aar-extracted/$n"; done; }
extract "$T/aars/main" "$T/classes"; extract "$T/aars/test" "$T/test-classes"

GEN=$T/generated-sources/aapt; RES=$T/aapt-res; rm -rf "$GEN" "$RES"; mkdir -p "$GEN" "$RES"
args=(); pkgs=(); [ -d "$B/src/main/res" ] && args+=(-S "$B/src/main/res")
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then pkgs+=("$p"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then n=$(basename "$d"); cp -r "$d/res" "$RES/$n"; args+=(-S "$RES/$n"); fi
done
# aapt v1 lacks <id name="x"/>; API-29 framework-res lacks android:lStar (API 31)
find "$RES" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"[^>]*\/>/d'
{ grep -rlE 'android:lStar=' "$RES" || true; } | xargs -r sed -i -E 's/ android:lStar="[^"]*"//g'
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  "${args[@]}" "${assets[@]}" -J "$GEN" --extra-packages "$extra" -F "$T/resources.ap_"
CFG=$T/generated-test-resources/android/com/android/tools; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOT
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
EOT
