#!/bin/bash
# Build step run by maven-antrun-plugin: unpacks the AARs that Maven copied into target/aars,
# puts their classes on the class paths, runs Debian's aapt once for R and the resource apk,
# and makes the backend stand-in's hosts file and TLS certificate (see README).
# Arguments: the JDK's home (for keytool) and the trust store password.
set -e
cd "$(dirname "$0")/.."
JAVA_HOME_DIR="$1"; PASS="$2"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=()
for kind in main test; do
  for f in $T/aars/$kind/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/MANIFEST.MF'; fi
    done
    [ $kind = main ] || continue
    if [ -d "$d/res" ]; then
      for x in "$d"/res/values*/*.xml; do
        [ -f "$x" ] && sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$x"
      done
      RES+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  done
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${RES[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_

# The backend stand-in: every host the app names resolves to this machine, and a self-signed
# certificate names them all.
S=$T/stub-server
if [ ! -f $S/truststore.p12 ] || [ stubs/server/hosts.txt -nt $S/truststore.p12 ]; then
  rm -rf $S; mkdir -p $S
  HOSTS=$(grep -v '^#' stubs/server/hosts.txt | grep -v '^$')
  { echo "127.0.0.1 localhost"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > $S/hosts
  SAN="dns:localhost,ip:127.0.0.1"; for h in $HOSTS; do SAN="$SAN,dns:$h"; done
  K="$JAVA_HOME_DIR/bin/keytool"
  "$K" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$SAN" -storetype PKCS12 -keystore $S/server.p12 -storepass "$PASS" -keypass "$PASS"
  "$K" -exportcert -alias stub -keystore $S/server.p12 -storepass "$PASS" -file $S/server.cer
  "$K" -importcert -noprompt -alias stub -file $S/server.cer -storetype PKCS12 \
    -keystore $S/truststore.p12 -storepass "$PASS"
fi
