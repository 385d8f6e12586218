#!/bin/sh
# Run by Maven in generate-sources, after dependency:build-classpath listed every resolved AAR in target/aars.txt.
# Unpacks each AAR to target/aar/<artifactId-version>/, puts its classes.jar + libs/*.jar into target/classes,
# runs Debian's aapt (v1) over the app's and the AARs' res/ -> R.java for every package (compiled into
# target/classes) + target/app.ap_, and writes the Robolectric test_config.properties that points at them.
set -e
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
T=target C=target/classes S= P=com.dormetia.base
mkdir -p $C $T/aar $T/r $T/ids/values $T/test-classes/com/android/tools
for f in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename $f .aar)
  if [ ! -d $d ]; then
    unzip -qo $f -d $d.tmp
    for j in $d.tmp/classes.jar $d.tmp/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $C; fi; done
    # aapt v1 does not know the <id name=".."/> shorthand, nor android: attrs re-declared with a format
    find $d.tmp -path "$d.tmp/res/values*/*.xml" -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    mv $d.tmp $d
  fi
  if [ -d $d/res ]; then
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.dormetia.proxy
EOT
# up to date?
[ ! -f $T/app.ap_ ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars.txt \
  -newer $T/app.ap_ 2>/dev/null | head -1)" ] || exit 0
# aapt v1 rejects @id/x used before the layout that declares @+id/x: declare every AAR id up front
{ echo '<resources>'; for r in $S; do [ $r = -S ] || cat $r/layout*/*.xml 2>/dev/null || :; done |
  grep -o '@+id/[A-Za-z0-9_]*' | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml
A=; [ ! -d src/main/assets ] || A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S -S $T/ids $A \
  -I $FW -J $T/r --extra-packages $P -F $T/app.ap_.new
javac -nowarn -d $C $(find $T/r -name R.java)
mv $T/app.ap_.new $T/app.ap_
