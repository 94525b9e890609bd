#!/usr/bin/env bash
# Makes what the content-server stand-in needs in the folder given: a key for both host names
# (server key and, for the app's JVM, trust store) and a hosts file that points them at this machine.
set -euo pipefail
dir=$1
mkdir -p "$dir"
[ -f "$dir/keystore.p12" ] || keytool -genkeypair -alias content -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=storage.app-content.example -ext SAN=dns:storage.app-content.example,dns:news.game-site.example \
  -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass changeit -keypass changeit
echo "127.0.0.1 storage.app-content.example news.game-site.example" > "$dir/hosts"
