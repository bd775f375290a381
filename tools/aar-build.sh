#!/usr/bin/env bash
# AARs and Android resources for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath has written
# target/aars.txt: the AAR files of all dependencies, ':'-separated, in class-path order.
#  1. unpack each AAR into target/aar/<name>/, its classes.jar (+ libs/*.jar) into target/classes
#  2. rewrite the few aapt2-only forms in AAR resources that aapt v1 rejects
#  3. aapt v1: src/main/res + every AAR's res/ -> target/resources.ap_ (Robolectric's binary
#     resources) and the app's R.java; an R.java per AAR package holding the symbols of its R.txt
#  4. com/android/tools/test_config.properties (Robolectric) onto the test class path
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
APP_PACKAGE=com.talrovo.background_eraser.collage_maker
T=target
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  echo "aapt, unzip or $FW missing: run tools/setup.sh" >&2; exit 1
fi

rm -rf $T/aar $GEN
mkdir -p $T/aar $T/classes $GEN $T/test-classes/com/android/tools

# 1. unpack
res=()
IFS=: read -ra aars < $T/aars.txt || true     # the file has no final newline
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$jar" -d $T/classes; done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done

# 2. same meaning, aapt v1 syntax
#  values:  <id name="x"/>                                    -> <item type="id" name="x"/>
#           <attr format="dimension" name="android:translationX"/> (framework attr re-typed) -> no format
#  others:  "@id/x" used above the line that declares it     -> "@+id/x"
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
find $T/aar -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +

# 3. aapt: the app's res first (it overrides), then the AARs' in class-path order (overlays)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -J $GEN --output-text-symbols $T -F $T/resources.ap_

# R class of each AAR package: the symbols listed in its R.txt, with the values in the app's R.txt
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  cat "$d/R.txt" >> $T/aar/"$pkg".R.txt      # two AARs may share a package
done
for rtxt in $T/aar/*.R.txt; do
  pkg=$(basename "$rtxt" .R.txt)
  [ "$pkg" = $APP_PACKAGE ] && continue
  mkdir -p $GEN/"${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); v[k] = $0; next }
    { k = $2 " " $3 }
    !(k in v) { missing++; next }
    !seen[k]++ { body[$2] = body[$2] "    public static final " $1 " " $3 " = " v[k] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
      if (missing) printf "warning: %s: %d symbols of its R.txt are not in the app\n", pkg, missing > "/dev/stderr"
    }' $T/R.txt "$rtxt" > $GEN/"${pkg//.//}"/R.java
done

# 4. Robolectric (4.x DefaultManifestFactory reads these three keys)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
