# Run by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <build dir>
# Input : <build dir>/aars/*.aar   (put there by maven-dependency-plugin:copy-dependencies)
# Output: AAR classes in <build dir>/classes, R.java for the app and every AAR package in
#         <build dir>/generated-sources/r, the resource APK <build dir>/resources.ap_, and
#         Robolectric's com/android/tools/test_config.properties
# Needs : apt-get install -y aapt android-framework-res
set -euo pipefail
shopt -s nullglob
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt.sh: missing aapt/framework-res: apt-get install -y aapt android-framework-res" >&2; exit 1
fi

manifest=$base/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"

res=(-S "$base/src/main/res")     # aapt v1: the first -S wins over later ones (app over libraries)
pkgs=()
for a in "$out"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
  for j in "$d"/libs/*.jar; do unzip -qo "$j" -d "$out/classes"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(pkg_of "$d/AndroidManifest.xml")")
  rm -f "$a"   # copy-dependencies never deletes: a changed version leaves no stale .aar behind
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# Read by Robolectric 4.18.1 (DefaultManifestFactory); it reads only these three keys.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$(pkg_of "$manifest")
PROPS
