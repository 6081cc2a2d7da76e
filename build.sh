# Builds the app and runs its test.
set -e
apt-get update -qq;apt-get install -yqq aapt ivy unzip
npm ci
b=build/lib c=node_modules/@capacitor/android/capacitor/src/main
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -retrieve "$b/[artifact]-[revision].[ext]"
for a in $b/*.aar;do unzip -qo $a -d ${a%.aar};done
sed -i 's/<id /<item type="id" /' $b/*/res/values/values.xml
p=$(grep -ho 'package="[^"]*' $b/*/AndroidManifest.xml|cut -c10-|paste -sd:)
cp=build/c:$(echo $b/*.jar $b/*/classes.jar|tr ' ' :)
mkdir -p build/gen build/c/com/android/tools
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -I $b/android-all-*.jar -S src/main/res -S $c/res $(printf -- '-S %s ' $b/*/res) -A src/main/assets -A $c/assets --custom-package com.getcapacitor.android --extra-packages $p -J build/gen -F build/app.apk
javac -nowarn -d build/c -cp $cp $(find src $c/java build/gen -name '*.java')
echo android_resource_apk=$PWD/build/app.apk>build/c/com/android/tools/test_config.properties
java -cp $cp org.junit.runner.JUnitCore com.zendeza.app.MainActivityTest
