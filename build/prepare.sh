#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. stages src/main/java and stubs/ minus build/excluded.txt into target/staged (what the compilers see);
#  2. unpacks each AAR and puts its classes.jar (and libs/*.jar) on the class path (target/aar-classes, copied into a
#     fresh target/classes each build);
#     and a compile-only copy of android-all's View (build/hide_field.py);
#  3. links src/main/res with every AAR's res/ by aapt (v1) against Debian's framework-res.apk: R for the manifest
#     package, for every other R package the code imports and for each AAR package (all with the same ids), and
#     the resources apk that Robolectric loads;
#  4. tells Robolectric where the manifest, resources and assets are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
STAGED=$T/staged
rm -rf "$STAGED"; mkdir -p "$STAGED" "$T/aar-classes" "$T/test-classes/com/android/tools"

# 1. staging: an entry of build/excluded.txt is a path under src/main/java (or stubs/...), a folder ends with /
python3 - <<'PY'
import os, shutil
ex = [l.strip() for l in open(os.environ.get("EXCLUDE_LIST") or "build/excluded.txt") if l.strip() and not l.startswith("#")]
files = [e for e in ex if not e.endswith("/")]
dirs = tuple(e for e in ex if e.endswith("/"))
fileset = set(files)
for root, prefix in (("src/main/java", ""), ("stubs", "stubs/")):
    for d, _, names in os.walk(root):
        for n in names:
            if not (n.endswith(".kt") or n.endswith(".java")):
                continue
            rel = prefix + os.path.relpath(os.path.join(d, n), root)
            if rel in fileset or rel.startswith(dirs):
                continue
            dst = os.path.join("target/staged", os.path.relpath(os.path.join(d, n), root))  # stubs keep their package path
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy(os.path.join(d, n), dst)
PY

# 2. AAR classes on the class path (the AARs themselves are copied to target/aar-files by maven-dependency-plugin)
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt v1 does not know the <id> tag of newer AARs: the same id as an <item type="id">
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
    # nor a layout's reference to an id that only a later file declares
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
done
for aar in $T/aar/*/; do
  stamp="$T/aar-classes/.$(basename "$aar")"
  [ -f "$stamp" ] && continue
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes
  done
  touch "$stamp"
done
# every build starts from the AARs' classes alone: no class of a source that has left the build stays behind
rm -rf $T/classes $T/kotlin-classes $T/maven-status
mkdir -p $T/classes
cp -r $T/aar-classes/. $T/classes/

# test-scope AARs (androidx.test) go on the test class path only
for f in $T/aar-test-files/*.aar; do
  [ -f "$f" ] || continue
  [ -f $T/aar-files/$(basename "$f") ] && continue
  unzip -qo -p "$f" classes.jar > $T/test-aar.jar
  unzip -qo $T/test-aar.jar -d $T/test-classes
  rm -f $T/test-aar.jar $T/test-classes/META-INF/*.kotlin_module
done

# android-all's View with its hidden field mContext made private, for the compilers only (see build/hide_field.py;
# pom.xml removes it again after javac)
ANDROID_ALL="${1:-$HOME/.m2/repository}/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"
unzip -qo "$ANDROID_ALL" 'android/view/View$*' -d $T/classes
unzip -p "$ANDROID_ALL" android/view/View.class | python3 build/hide_field.py mContext > $T/classes/android/view/View.class

# 3. resources
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=(-S src/main/res)
PKGS=(com.dalritro.pipi.wallpaper com.dalritro.pipi.wallpaper.textlock dev.utils com.drake.net com.yao.guang com.yao.guang.adsource.baidusource)
for aar in $T/aar/*/; do
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS_ARGS=()
[ -d src/main/assets ] && ASSETS_ARGS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS_ARGS[@]}" \
  -I "$FRAMEWORK" -J "$STAGED" -F $T/resources.ap_ --extra-packages "$EXTRA"

# 4. Robolectric
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.vellalia.bbmt
PROPS
