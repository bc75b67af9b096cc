#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): puts each AAR's classes on the class
# path, compiles the app's res with every AAR's res into R and the resource apk that Robolectric reads,
# and copies the sources that compile (all of src/main/java, stubs/ and src/test/java but those named in
# build/excluded-sources.txt) for both compilers.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-x $T/test-classes/com/android/tools
res_args=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# androidx.appcompat.R and androidx.room.R are read by the binding classes
packages+=(androidx.room)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jvan.music.player
PROPS
# the sources that compile: src/main/java and stubs/, less those listed (stubs/ entries with their prefix)
app=$T/generated-sources/app
rm -rf $app && mkdir -p $app
{ (cd src/main/java && find . -name '*.kt' -o -name '*.java' | sed 's|^\./||')
  find stubs -name '*.kt' -o -name '*.java'; } | sort > $T/all-sources.txt
sed 's/#.*//; s/[[:space:]]*$//; /^$/d' build/excluded-sources.txt | sort > $T/excluded.txt
comm -23 $T/all-sources.txt $T/excluded.txt > $T/included.txt
grep -v '^stubs/' $T/included.txt | (cd src/main/java && tar cf - -T -) | (cd $app && tar xf -)
grep '^stubs/' $T/included.txt | tar cf - -T - | (cd $app && tar xf - --strip-components=1)
# the tests that compile: src/test/java less the list's src/test/java/ entries
t=$T/generated-test-sources/app
rm -rf $t && mkdir -p $t
if [ -d src/test/java ]; then
  find src/test/java -name '*.kt' -o -name '*.java' | sort | comm -23 - $T/excluded.txt \
    | sed 's|^src/test/java/||' | (cd src/test/java && tar cf - -T -) | (cd $t && tar xf -)
fi
