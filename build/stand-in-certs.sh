#!/usr/bin/env bash
# TLS material for the stand-in for the app's servers (stubs/stubserver): a self-signed
# certificate naming every host the app talks to, the server keystore, a client trust store and a
# hosts file for -Djdk.net.hosts.file. Usage: build/stand-in-certs.sh [out-dir]
# (default target/stand-in). Files already there are kept. Both stores use the password below.
# The hosts file points the names at a loopback address of its own for each checkout
# (127.0.x.y from the folder's path), so stand-ins of two checkouts can run at once.
set -euo pipefail
OUT=${1:-$(dirname "$0")/../target/stand-in}
PASS=stand-in
HOSTS="aftersales-qa.example
consumermanagement.example consumermanagement-staging.example consumermanagement-qa.example
customermanagement.example customermanagement-staging.example customermanagement-qa.example
ca.pool.ntp.org localhost"
mkdir -p "$OUT"
OUT=$(cd "$OUT" && pwd)
SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)ip:127.0.0.1

if [ ! -f "$OUT/server.p12" ]; then
  keytool -genkeypair -noprompt -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" \
    -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in for the app servers" -ext "SAN=$SAN" -ext "EKU=serverAuth"
fi
if [ ! -f "$OUT/stand-in.crt" ]; then
  keytool -exportcert -rfc -keystore "$OUT/server.p12" -storetype PKCS12 -storepass "$PASS" \
    -alias stand-in -file "$OUT/stand-in.crt"
fi
if [ ! -f "$OUT/truststore.p12" ]; then
  keytool -importcert -noprompt -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass "$PASS" \
    -alias stand-in -file "$OUT/stand-in.crt"
fi
if [ ! -f "$OUT/hosts" ]; then
  SUM=$(printf '%s' "$OUT" | cksum | cut -d' ' -f1)
  ADDR=127.0.$((SUM / 250 % 250 + 1)).$((SUM % 250 + 2))
  for h in $HOSTS; do
    if [ "$h" = localhost ]; then echo "127.0.0.1 localhost"; else echo "$ADDR $h"; fi
  done > "$OUT/hosts"
fi

echo "server:  --keystore $OUT/server.p12 --storepass $PASS --bind $(awk '/aftersales/ {print $1}' "$OUT/hosts")"
echo "client:  -Djdk.net.hosts.file=$OUT/hosts -Djavax.net.ssl.trustStore=$OUT/truststore.p12" \
     "-Djavax.net.ssl.trustStorePassword=$PASS -Djavax.net.ssl.trustStoreType=PKCS12"
echo "curl:    --cacert $OUT/stand-in.crt"
