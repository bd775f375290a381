#!/usr/bin/env bash
# The app's own native library (DessyActivity loads "dessy"): src/main/c/dessy.c -> target/native/libdessy.so,
# built with the machine's gcc against the running JDK's JNI headers; tests find it on java.library.path.
set -euo pipefail
cd "$(dirname "$0")/.."
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p target/native
for c in src/main/c/*.c; do
  [ -e "$c" ] || continue
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o target/native/lib"$(basename "$c" .c)".so "$c"
done
