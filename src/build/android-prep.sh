#!/usr/bin/env bash
# Prepare Android library dependencies for a plain-Maven build, then run aapt.
#   target/aars/main/*.aar      -> classes into target/classes (main compile + test run); res/ merged into aapt
#   target/aars/test/*.aar      -> classes into target/aar-test-classes (surefire additionalClasspathElements)
#   target/apklibs/*.apklib     -> src/ into target/generated-sources/apklib (extra source root); res/ merged into aapt
# Every library whose res/ is non-empty gets its R class via --extra-packages <its manifest package>,
# and so does the host stand-ins' res folder (stubs/res, package given as the last argument).
# Usage: android-prep.sh <target dir> <framework-res.apk> <manifest> <res dir> <stub res dir> <stub package>
set -euo pipefail
T=$(readlink -f "$1"); FW=$2; MANIFEST=$3; RES=$4
S=(-S "$RES" -S "$5"); EXTRA=("$6")
add_res() { # $1 = unpacked library dir
  if [ -d "$1/res" ] && [ -n "$(ls -A "$1/res")" ]; then
    S+=(-S "$1/res")
    EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1)")
  fi
}
unpack() { # $1 = archive, $2 = dir
  rm -rf "$2"; mkdir -p "$2"; (cd "$2" && jar xf "$1")
}
jar_into() { # $1 = jar, $2 = classes dir
  mkdir -p "$2"; (cd "$2" && jar xf "$1" && rm -rf META-INF)
}
mkdir -p "$T/classes" "$T/aar-test-classes"
shopt -s nullglob
for a in "$T"/aars/main/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"; unpack "$a" "$d"
  [ -f "$d/classes.jar" ] && jar_into "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do jar_into "$j" "$T/classes"; done
  add_res "$d"
done
for a in "$T"/aars/test/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"; unpack "$a" "$d"
  [ -f "$d/classes.jar" ] && jar_into "$d/classes.jar" "$T/aar-test-classes"
  for j in "$d"/libs/*.jar; do jar_into "$j" "$T/aar-test-classes"; done
done
rm -rf "$T/generated-sources/apklib"; mkdir -p "$T/generated-sources/apklib"
for a in "$T"/apklibs/*.apklib; do
  d="$T/apklib/$(basename "$a" .apklib)"; unpack "$a" "$d"
  [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"
  add_res "$d"
done
mkdir -p "$T/generated-sources/r"
ARGS=(package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$MANIFEST" -I "$FW" -F "$T/resources.ap_" "${S[@]}")
ARGS+=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")
echo "aapt ${ARGS[*]}"
aapt "${ARGS[@]}"
