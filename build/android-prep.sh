#!/usr/bin/env bash
# Prepares the Android parts Maven cannot: the AAR classes on the class path, R.java and the
# resource package from Debian's aapt, and the source tree without the files in build/not-built.txt.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."

explode() { # unzip an AAR once into $2/<name>/, then its classes.jar and libs/*.jar into $3
  local aar=$1 d=$2/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$3"; done
    touch "$d/.done"
  fi
}
mkdir -p target/classes target/test-classes
for aar in target/aar/main/*.aar; do explode "$aar" target/aar/x target/classes; done
for aar in target/aar/test/*.aar; do
  [ -f "target/aar/main/$(basename "$aar")" ] || explode "$aar" target/aar/xt target/test-classes
done
rm -f target/classes/META-INF/MANIFEST.MF target/test-classes/META-INF/MANIFEST.MF

# the sources in the build: src/main/java less the files not built yet
SRC=target/generated-sources/app
rm -rf "$SRC"; mkdir -p "$SRC"
grep -v '^\s*\(#\|$\)' build/not-built.txt | sort > target/not-built.sorted || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | comm -23 - target/not-built.sorted | while read -r f; do
    mkdir -p "$SRC/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$SRC/$f"
  done

# R classes for the app's packages and every library with resources
RES=(-S src/main/res); PKGS="com.elrivel.util:com.elrivel.view:com.elrivel.base"
for d in target/aar/x/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
  -J target/generated-sources/r -F target/resources.ap_
