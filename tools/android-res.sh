#!/usr/bin/env bash
# Turns the AARs that Maven copied to target/aar*/ into what javac, aapt and Robolectric need:
#   target/aar/<name>/            each compile-scope AAR unpacked (res/, AndroidManifest.xml, classes.jar)
#   target/classes/               the AARs' classes (classes.jar + libs/*.jar), so javac and surefire see them
#   target/aar-test/<name>/classes.jar   test-scope AARs (androidx.test:monitor ...) for surefire
#   src/main/res/values/public.xml the ids of the first commit's R$*.java, pinned (tools/public-ids.py)
#   target/generated-sources/r/   R.java for the app package, com.obsalia and every AAR's package
#   RES_APK                       resource APK (resources.arsc + compiled XML) for Robolectric
# Usage: android-res.sh BASEDIR TARGETDIR RES_APK   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
base=$1 target=$2 apk=$3
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v "$aapt" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# unpack DIR/NAME.aar into DIR/NAME/ (once per AAR)
unpack() {
  [ "${1%.aar}/.done" -nt "$1" ] && return 0
  rm -rf "${1%.aar}" && mkdir -p "${1%.aar}" && unzip -q -o "$1" -d "${1%.aar}" && touch "${1%.aar}/.done"
}
for aar in "$target"/aar-test/*.aar; do [ -e "$aar" ] && unpack "$aar"; done

mkdir -p "$target/classes"
res_args=() packages=(com.obsalia)
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar"
  dir=${aar%.aar}
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

python3 "$base/tools/public-ids.py" "$base/src/main/java/com/obsalia/android/root" \
  "$base/src/main/res/values/public.xml" "$base/src/main/res" "${res_args[@]/#-S/}"

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
# The app's res/ comes first: with several -S, the first one that has a resource wins.
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  --extra-packages "$extra" \
  -J "$gen" -F "$apk"
