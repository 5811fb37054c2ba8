#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs, links the resources with aapt
# and compiles the libraries' R classes. Does nothing when its inputs have not changed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/app-res $T/aapt-gen $T/generated-test-resources/com/android/tools

# 1. Unpack each AAR; its classes.jar (and libs/*.jar) go into target/classes.
for aar in $T/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aars/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../../aar-files/$name.aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd $T/classes && jar xf "../aars/$name/${jar#$dir/}")
  done
  # SmartRefreshLayout's classes name the old support library: give them the AndroidX names.
  case $name in io.github.scwang90.*) rm -rf $T/jetify && mkdir -p $T/jetify && (cd $T/jetify && jar xf "../aars/$name/classes.jar") && java build/Jetify.java $T/jetify && cp -r $T/jetify/. $T/classes/ ;; esac
  touch "$dir/.done"
done
rm -rf $T/classes/META-INF/*.kotlin_module 2>/dev/null || true

# 2. Link the app's resources with every AAR's.
R_JAVA=src/main/java/com/valratix/hengji/R.java
if [ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $R_JAVA build $T/aar-files -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $T/app-res && cp -r src/main/res $T/app-res
java build/PublicXml.java $R_JAVA src/main/res $T/app-res/values/public.xml
args=(-S $T/app-res)
packages=()
for dir in $T/aars/*/; do
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  # only the packages whose classes use their R get an R class
  if [ -s "$dir/R.txt" ] && grep -rqaF --include=*.class "${pkg//.//}/R\$" $T/classes; then packages+=("$pkg"); fi
done
rm -rf $T/aapt-gen && mkdir -p $T/aapt-gen
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${args[@]}" --extra-packages "$extra" -J $T/aapt-gen -F $T/resources.ap_

# 3. The libraries' R classes (the app's R is src R.java).
rm -rf $T/aapt-gen/com/valratix/hengji
find $T/aapt-gen -name R.java > $T/aapt-gen/sources.txt
javac -nowarn -encoding UTF-8 -d $T/classes @$T/aapt-gen/sources.txt

cat > $T/generated-test-resources/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valratix.hengji
EOF
