#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, makes R and the resource apk
# with Debian's aapt, and copies the Java sources that are in the build to target/java-src
# (every file under src/main/java less those listed in build/excluded.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/android $T/tmp

# AARs: classes.jar and libs/*.jar into the class folders, res/ kept for aapt
unpack() { # aar-file class-folder
  local name d
  name=$(basename "$1" .aar); d=$T/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
# React Native's bridge (com/quanofen): its AAR ships only in the npm package react-native (Maven
# Central's stops at 0.20.1); its POM's dependencies are in pom.xml. Only the classes, res/ and
# the manifest are kept: the native libraries are not needed here.
RN=react-native-0.60.6
if [ ! -f $T/aars/main/$RN.aar ]; then
  rm -rf $T/npm; mkdir -p $T/npm/aar $T/aars/main
  (cd $T/npm && npm pack -q --silent react-native@0.60.6 >/dev/null)
  tar -xzf $T/npm/$RN.tgz -C $T/npm package/android/com/facebook/react/react-native/0.60.6/$RN.aar
  unzip -qo $T/npm/package/android/com/facebook/react/react-native/0.60.6/$RN.aar \
    classes.jar AndroidManifest.xml 'res/*' -d $T/npm/aar
  (cd $T/npm/aar && jar cfM ../$RN.aar .) && mv $T/npm/$RN.aar $T/aars/main/
  rm -rf $T/npm
fi
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$a")" ] || unpack "$a" $T/test-classes
done

# Sources in the build
rm -rf $T/java-src; mkdir -p $T/java-src
(cd src/main/java && find . -name '*.java' | sed 's#^\./##') | sort > $T/all-sources.txt
grep -v '^\s*\(#\|$\)' build/excluded.txt | sort > $T/excluded.txt || true
comm -23 $T/all-sources.txt $T/excluded.txt | (cd src/main/java && xargs -r cp --parents -t ../../../$T/java-src)

# R classes and the resource apk that Robolectric loads
RES=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ -f "$T/aars/main/$(basename "$d").aar" ]; then
    RES+=(-S "${d%/}/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -0 "" \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/android/resources.ap_

# Where Robolectric finds the manifest and the resource apk
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=com.raltevex.androidprodiagnostics
PROPS
