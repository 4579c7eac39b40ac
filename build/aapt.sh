#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes
# into target/classes, and runs Debian's aapt once: every R (the app's and each library's)
# into target/generated-sources/r and the resource apk that Robolectric reads.
set -e
# $1: the build folder (default target).
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=()
PKGS=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ]; then
    # aapt v1 rejects <id name=".."/> and format= on android: attrs in declare-styleable.
    for v in $(find "$d/res" -name '*.xml' -path '*values*'); do
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
        s#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g;
        s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$v"
    done
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/res.apk
