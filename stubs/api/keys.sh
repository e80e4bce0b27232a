#!/usr/bin/env bash
# Makes, once, the stand-in API's TLS key: a self-signed certificate for the host names in hosts
# (keystore.p12), and a trust store that holds it (truststore.p12), in the folder given.
set -euo pipefail
out=$1
[ -f "$out/truststore.p12" ] && exit 0
mkdir -p "$out"
names=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' "$(dirname "$0")/hosts")
keytool -genkeypair -keystore "$out/keystore.p12" -storetype PKCS12 -storepass changeit -alias api \
	-keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in-api -ext "SAN=$names"
keytool -exportcert -keystore "$out/keystore.p12" -storepass changeit -alias api -file "$out/api.crt"
keytool -importcert -noprompt -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit \
	-alias api -file "$out/api.crt"
