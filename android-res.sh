#!/bin/sh
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR dependency (direct + transitive, all scopes) into target/aars/.
# 1. unzips each AAR and extracts its classes.jar (+ libs/*.jar) into target/classes
#    (target/classes is on the compile and the test class path)
# 2. runs aapt over app res + every AAR's res: R.java for the app and one R class per
#    library package, plus the resource apk target/resources.ap_ that Robolectric loads
# 3. writes com/android/tools/test_config.properties for Robolectric onto the test class path
set -eu
BASE=$(pwd); T=$BASE/target; PKG=com.cakes.mixing.cakes
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
RES="-S $BASE/src/main/res"; EXTRA=""
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
  done
  if [ -d "$d/res" ]; then
    # aapt (v1) rejects the <id name="x"/> shorthand that lifecycle 2.3+/savedstate 1.1+ use
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item name="\1" type="id"/>|g' {} +
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then   # library has resources => it needs its own R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    case ":$EXTRA:" in *":$p:"*) ;; *) EXTRA="$EXTRA:$p";; esac
  fi
done
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" $RES \
  -I /usr/share/android-framework-res/framework-res.apk -A "$BASE/src/main/assets" \
  --extra-packages "${EXTRA#:}" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"
set +x
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
