#!/usr/bin/env bash
# Dexes the app's own classes with D8 and adds classes.dex to the package, as the Android build
# does; the app reads its build time from that entry.
set -euo pipefail
target=$1 android_all=$2 min_sdk=$3
rm -rf "$target/dex" && mkdir -p "$target/dex"
cd "$target/classes"
java -cp "$target/tools/r8.jar" com.android.tools.r8.D8 --min-api "$min_sdk" --lib "$android_all" \
  --classpath "$target/classes" --output "$target/dex" $(find com/quanenia -name '*.class')
cd "$target/dex" && jar uf "$target/app.apk" classes.dex
