#!/bin/sh
# Makes, if absent, OUTDIR/server.p12 (the stand-in server's key, its SAN listing every host of
# stubs/hosts) and OUTDIR/trust.p12 (that certificate, trusted by the app's JVM). Password "changeit".
set -e
OUT=${1:?usage: make-cert.sh OUTDIR}
HOSTS="$(dirname "$0")/hosts"
PW=changeit
mkdir -p "$OUT"
if [ ! -f "$OUT/server.p12" ] || [ ! -f "$OUT/trust.p12" ]; then
  rm -f "$OUT/server.p12" "$OUT/trust.p12" "$OUT/server.crt"
  SAN=$(awk '!/^#/ && NF >= 2 { for (i = 2; i <= NF; i++) if ($i != "localhost") printf "dns:%s,", $i }' "$HOSTS")
  SAN="${SAN}dns:localhost,ip:127.0.0.1"
  keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=api.events.example -ext "SAN=$SAN" \
    -keystore "$OUT/server.p12" -storetype PKCS12 -storepass $PW -keypass $PW
  keytool -exportcert -rfc -alias server -keystore "$OUT/server.p12" -storetype PKCS12 \
    -storepass $PW -file "$OUT/server.crt"
  keytool -importcert -noprompt -alias server -file "$OUT/server.crt" \
    -keystore "$OUT/trust.p12" -storetype PKCS12 -storepass $PW
fi
